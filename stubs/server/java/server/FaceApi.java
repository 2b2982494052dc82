// Part of the server stand-in (see Server.java): the endpoints of issue 6.
package server;

class FaceApi {

    static void register(Server s) {
    }
}
