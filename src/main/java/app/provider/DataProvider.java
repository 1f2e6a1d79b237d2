/*
 * An empty data-provider type with a no-argument constructor.
 */
package app.provider;

/**
 * The data provider the host app hands to UiHandler (request 1); kept there as its data source.
 */
public class DataProvider {
    public DataProvider() {
    }
}
