/*
 * A JUnit rule: before each test it starts a BackendServer on a port the system picks and sets
 * ApiClient's base URL setting to that server; after the test it stops the server and clears the
 * setting.
 */
package testing;

import backend.BackendServer;

import network.ApiClient;

import org.junit.rules.ExternalResource;

/**
 * Runs the backend replacement on a free loopback port for one test and points the app's
 * ApiClient at it.
 */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(0);
        server.start();
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }
}
