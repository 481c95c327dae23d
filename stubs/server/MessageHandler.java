/*
 * Stand-in for the real payment server (test use only): what each message's handler does.
 * It reads the request, checks it against the store (throwing Request.Refused on a failed
 * check), changes the store and writes the reply's elements.
 */
package paymentserver;

interface MessageHandler {
    void handle(Request request, Reply reply) throws Exception;
}
