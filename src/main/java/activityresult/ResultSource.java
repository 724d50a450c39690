/*
 * Declares one accessor through which an implementer hands out its ResultRegistry.
 */
package activityresult;

public interface ResultSource {
    ResultRegistry getResult();
}
