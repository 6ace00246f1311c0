/*
 * Empty type; AdManager casts registered instances to Splash_Act for load results.
 */
package app.ads;

public interface ActivityCallback {

}
