// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

/** One API action: computes the answer from the request and the tables. A String answer is sent unchanged, anything else as JSON. */
@FunctionalInterface
public interface Endpoint {
    Object handle(Req req) throws Exception;
}
