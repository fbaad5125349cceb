// Stand-in for the TUTK licence key server that camera2/KeyVerifyTask posts to
// ("/api/verifytime/", form body vendor=…&pgkname=…): no key is issued or accepted here, so every
// request is refused, in the reply format KeyVerifyTask parses ({code, endtime, msg}).
package stub.device;

public final class KeyServer {
    /** The refusal code; KeyVerifyTask reports it through ResultCallback.result. */
    public static final int REFUSED = -1;

    private KeyServer() {
    }

    public static String verifyTime(String formBody) {
        return "{\"code\":" + REFUSED + ",\"endtime\":null,\"msg\":\"licence not verified\"}";
    }
}
