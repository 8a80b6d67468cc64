package localserver

/**
 * A backend replacement of one test class's own, so what other tests did to the shared one (passwords, orders
 * filling a time slot) doesn't show there: [start] in @BeforeClass points the app at a new server, [stop] in
 * @AfterClass stops it and points the app back where it was. Not a test itself.
 */
class OwnServer {
    lateinit var server: LocalServer
    private var before: String? = null

    fun start() {
        before = System.getProperty("app.server.url")
        server = LocalServer.start()
        System.setProperty("app.server.url", server.baseUrl)
    }

    fun stop() {
        server.stop()
        before?.let { System.setProperty("app.server.url", it) } ?: System.clearProperty("app.server.url")
    }
}
