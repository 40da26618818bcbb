/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package app.frame.loader;

public interface LoadCallback {
}
