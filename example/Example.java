import cn.org.hx.SOF_SecurityEngineDeal;
import cn.org.hx.SOF_SecurityEngineDealFactory;
import cn.org.hx.constants.SignType;
import cn.org.hx.exception.MSException;
import cn.org.hx.response.EnvelopResponseSet;
import cn.org.hx.response.SignResponseSet;

import java.nio.charset.StandardCharsets;

/**
 * Example: with a certificate alias and a text from the command line, signs the text (attached
 * PKCS#7) and verifies it, then envelops it to the alias and opens the envelope. Settings: the
 * shipped /security.properties, whose Server is the stand-in security server of stubs/.
 */
public class Example {
	public static void main(String[] args) {
		String alias = args.length > 0 ? args[0] : "alice";
		byte[] text = (args.length > 1 ? args[1] : "hello").getBytes(StandardCharsets.UTF_8);
		try {
			SOF_SecurityEngineDeal client = SOF_SecurityEngineDealFactory.newInstance().getClient("/security.properties");

			SignResponseSet signed = client.SOF_Sign(SignType.ATTACH_SIGN, alias, text);
			byte[] verified = client.SOF_VerifySign(SignType.ATTACH_SIGN, null, signed.getSignedData(), null).getSourceData();
			System.out.println("verified text : " + new String(verified, StandardCharsets.UTF_8));

			EnvelopResponseSet envelope = client.SOF_Envelop(alias, text);
			byte[] opened = client.SOF_DecryptEnvelop(envelope.getEnvelopedData()).getSourceData();
			System.out.println("opened envelope : " + new String(opened, StandardCharsets.UTF_8));
		} catch (MSException e) {
			System.out.println(new StringBuilder("errorCode : ").append(e.getCode()).append("|errorDesc : ")
					.append(e.getDescription()).toString());
		}
	}
}
