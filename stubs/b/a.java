// Stand-in of the app's decoder of its server's hidden name: it decodes nothing; see README.md.
package b;

/**
 * Hands back, whatever it is given, the server address that the setting (system property)
 * "tocalife.server" names, such as "localhost:8443/server", so the app's URLs reach this machine.
 */
public class a {

    public static String a(String encoded) {
        return System.getProperty("tocalife.server");
    }
}
