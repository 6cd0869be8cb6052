package weldatra.morosos.common;

/**
 * Shared Preferences of the application.
 */
@SuppressWarnings("unused")
public interface MyPrefs {

    int currency();

}
