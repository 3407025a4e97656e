// Stand-in for the container's API, which is not in this repository.
package tech.alteto.ipojo.application;

/**
 * The container's context, handed to a component by the container.
 */
public interface ApplicationContext {

    /**
     * @param type the type of the resource
     * @return the container's resource of that type
     */
    Object get(Class<?> type);

}
