/*
 * Declares the client-side security operations: server certificate lookup and parsing, random
 * bytes, Base64, symmetric and asymmetric encryption, signing and verification, digital envelopes,
 * signed envelopes, certificate validation and timestamping. Many operations come in two shapes,
 * one taking and returning byte arrays and one reading an input file path and writing an output
 * file path. The three SOF_Set*Method calls take no data and return nothing, so whatever they
 * select can only take effect through state kept by the implementation for later calls. Every
 * method declares MSException for failures.
 */
package cn.org.hx;

import cn.org.hx.exception.MSException;
import cn.org.hx.response.DecryptEnvelopResponseSet;
import cn.org.hx.response.DecryptSignEnvelopResponseSet;
import cn.org.hx.response.EnvelopResponseSet;
import cn.org.hx.response.ParseCertResponseSet;
import cn.org.hx.response.ParseEnvelopResponseSet;
import cn.org.hx.response.ParseSignatureResponseSet;
import cn.org.hx.response.SignEnvelopResponseSet;
import cn.org.hx.response.SignResponseSet;
import cn.org.hx.response.TSASignResponseSet;
import cn.org.hx.response.TSAVerifyResponseSet;
import cn.org.hx.response.VerifySignResponseSet;

public interface SOF_SecurityEngineDeal
{
  public abstract String SOF_GetServerCertificate(int certUsage, String certId)
    throws MSException;
  
  public abstract void SOF_SetDigestMethod(String digestMethod)
    throws MSException;
  
  public abstract void SOF_SetEncryptMethod(String encryptMethod)
    throws MSException;
  
  public abstract void SOF_SetDisEncryptMethod(String disEncryptMethod)
    throws MSException;
  
  public abstract ParseCertResponseSet SOF_ParseCertInfo(String cert, String infoType)
    throws MSException;
  
  public abstract byte[] SOF_GenRandom(int length)
    throws MSException;
  
  public abstract String SOF_Base64(byte[] data)
    throws MSException;
  
  public abstract byte[] SOF_SymmEncrypt(String key, byte[] data)
    throws MSException;
  
  public abstract byte[] SOF_SymmDecrypt(String key, byte[] data)
    throws MSException;
  
  public abstract byte[] SOF_ASymmEncrypt(String cert, byte[] data)
    throws MSException;
  
  /**
   * Takes no key or certificate, so the decrypting key is chosen by the implementation rather than
   * the caller.
   */
  public abstract byte[] SOF_ASymmDecrypt(byte[] data)
    throws MSException;
  
  public abstract SignResponseSet SOF_Sign(int signType, String certId, byte[] data)
    throws MSException;
  
  public abstract VerifySignResponseSet SOF_VerifySign(int signType, byte[] data, byte[] signature, String cert)
    throws MSException;
  
  /**
   * Receives only the signed data, so everything it checks must travel inside that one structure
   * or come from the implementation.
   */
  public abstract VerifySignResponseSet SOF_LaterVerifySign(byte[] signedData)
    throws MSException;
  
  public abstract ParseSignatureResponseSet SOF_ParseP7SignDataInfo(byte[] signedData)
    throws MSException;
  
  public abstract EnvelopResponseSet SOF_Envelop(String cert, byte[] data)
    throws MSException;
  
  /**
   * As with SOF_ASymmDecrypt, no key argument is taken; the recipient key is selected by the
   * implementation.
   */
  public abstract DecryptEnvelopResponseSet SOF_DecryptEnvelop(byte[] envelopData)
    throws MSException;
  
  public abstract ParseEnvelopResponseSet SOF_ParseP7EnvelopDataInfo(byte[] envelopData)
    throws MSException;
  
  /**
   * Combines the certId parameter of SOF_Sign with the cert parameter of SOF_Envelop in one call.
   */
  public abstract SignEnvelopResponseSet SOF_SignEnvelop(String certId, String cert, byte[] data)
    throws MSException;
  
  public abstract DecryptSignEnvelopResponseSet SOF_DecryptSignEnvelop(byte[] envelopData)
    throws MSException;
  
  public abstract int SOF_ValidateCert(String cert)
    throws MSException;
  
  /**
   * File overload of SOF_Base64; it returns nothing, so the encoded result is only available in
   * outFile.
   */
  public abstract void SOF_Base64(String inFile, String outFile)
    throws MSException;
  
  public abstract void SOF_SymmEncrypt(String key, String inFile, String outFile)
    throws MSException;
  
  public abstract void SOF_SymmDecrypt(String key, String inFile, String outFile)
    throws MSException;
  
  public abstract void SOF_DisEncrypt(String key, String inFile, String outFile)
    throws MSException;
  
  /**
   * Unlike SOF_DisEncrypt, no key parameter is passed, so decryption cannot depend on a
   * caller-supplied key.
   */
  public abstract void SOF_DisDecrypt(String inFile, String outFile)
    throws MSException;
  
  public abstract SignResponseSet SOF_Sign(int signType, String certId, String inFile, String outFile)
    throws MSException;
  
  /**
   * The signature is read from signFile rather than passed as bytes, and there is no output file
   * because the result comes back in the response set.
   */
  public abstract VerifySignResponseSet SOF_VerifySign(int signType, String inFile, String signFile, String cert)
    throws MSException;
  
  public abstract EnvelopResponseSet SOF_Envelop(String cert, String inFile, String outFile)
    throws MSException;
  
  public abstract DecryptEnvelopResponseSet SOF_DecryptEnvelop(String inFile, String outFile)
    throws MSException;
  
  public abstract SignEnvelopResponseSet SOF_SignEnvelop(String certId, String cert, String inFile, String outFile)
    throws MSException;
  
  public abstract DecryptSignEnvelopResponseSet SOF_DecryptSignEnvelop(String inFile, String outFile)
    throws MSException;
  
  public abstract TSASignResponseSet SOF_TSASign(String option, byte[] data)
    throws MSException;
  
  public abstract TSAVerifyResponseSet SOF_TSAVerifySign(String timestamp, byte[] data)
    throws MSException;
}
