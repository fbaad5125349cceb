/*
 * Checks RSA signatures over text. verify loads a public key from the first certificate in a
 * bundled X.509 asset, converts the hex signature to bytes, and checks it with SHA256WithRSA. Any
 * exception during verification is logged and treated as a failed check, so callers see only true
 * or false.
 */
package app.util2;

import app.common.VLog;
import app.context.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class RsaUtils {

    public static boolean verify(String content, String sign) {
        try {
            return verifySignature(loadPublicKey(), hexToBytes(sign), content);
        } catch (Exception e) {
            VLog.error("RSAUtils", e.toString());
        }
        return false;
    }

    public static PublicKey loadPublicKey() {
        InputStream inputStream = null;
        try {
            inputStream = AppContext.getContext().getAssets().open("ddp_323.crt");
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Returns the key of the first certificate found. An empty file or a parse failure
            // leads to null.
            for (Certificate certificate : cf.generateCertificates(inputStream)) {
                return certificate.getPublicKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static byte[] hexToBytes(final String hexString) {
        // An empty string gives null. Each following pair of characters becomes one byte, for
        // example "7F" gives 7*16+15 = 127, and a trailing odd character is ignored.
        if (hexString.length() < 1) {
            return null;
        } else {
            final byte[] result = new byte[hexString.length() / 2];

            for (int i = 0; i < hexString.length() / 2; i++) {
                final int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
                final int low = Integer.parseInt(hexString.substring((i * 2) + 1, (i * 2) + 2), 16);
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }


    /**
     * 验证签名
     *
     * @param content 被签名的字符串
     * @param signed  签名数据
     */
    public static boolean verifySignature(PublicKey pubKey, byte[] signed, String content)
            throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Signature signetcheck = Signature.getInstance("SHA256WithRSA");
        signetcheck.initVerify(pubKey);
        // getBytes uses the platform default charset, so the signed text has to be encoded the
        // same way for the check to pass.
        signetcheck.update(content.getBytes());
        boolean verifies = signetcheck.verify(signed);
        VLog.verbose("RSA", "经过验证发现，签名是：" + verifies);
        return verifies;
    }


}
