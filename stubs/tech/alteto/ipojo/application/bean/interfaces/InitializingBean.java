// Stand-in for the container's API, which is not in this repository.
package tech.alteto.ipojo.application.bean.interfaces;

/**
 * Called by the container once a component's resources are set.
 */
public interface InitializingBean {

    void afterPropertiesSet();

}
