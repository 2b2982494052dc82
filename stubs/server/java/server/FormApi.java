// Part of the server stand-in (see Server.java): the endpoints of issue 9.
package server;

class FormApi {

    static void register(Server s) {
    }
}
