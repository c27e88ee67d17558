package org.torrolia.www.magiclandru;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.torrolia.www.magiclandru.stubs.LocalServer;

/** A test class that extends this has the local server (stubs/) running for its tests. */
abstract class WithLocalServer {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }
}
