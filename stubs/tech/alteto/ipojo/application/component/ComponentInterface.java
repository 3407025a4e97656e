// Stand-in for the container's API, which is not in this repository.
package tech.alteto.ipojo.application.component;

import tech.alteto.ipojo.application.ApplicationContext;

/**
 * A component that the container hands its context to.
 */
public interface ComponentInterface {

    void inject(ApplicationContext context);

}
