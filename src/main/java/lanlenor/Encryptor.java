/*
 * Derives the values a PDF standard security handler needs from attributes, namely padded
 * passwords, the O and U entries, permission flags and a document id, then encrypts object data
 * with a per-object RC4 key. The constructor runs every derivation in a fixed order, because each
 * step reads fields set by the one before: padded user password, document id, O value, then the
 * five-byte file key and the U value. Afterwards the getters expose those values and encryptStream
 * can be called for each object.
 */
package lanlenor;

import java.util.Date;
import java.util.Map;

import lanlenor.renderer.ARC4;
import lanlenor.renderer.MD5;
import lanlenor.renderer.PDFObject;

/**
This is a helper class that encrypts a stream 
 **/
public class Encryptor {

  /*=====================================================================*/
  private String userPassword_;
  /**
   * Null when no owner password was supplied; the O value then falls back to the user password.
   */
  private String ownerPassword_;
  private byte[] userPasswordBytes_;
  private byte[] ownerPasswordBytes_;
  
  //Used for security
  private byte[] OValue_;
  private byte[] UValue_;
  private byte[] documentId_;
  private byte[] userPadded_;
  public int     pEntry_;

  private boolean denyPrint_ = false;
  private boolean denyModify_ = false;
  private boolean denyExtract_ = false;
  /**
   * Five-byte (40-bit) file key filled by createEncryptionKey and reused for every object.
   */
  private byte[] encryptionKey_ = new byte[5];
  private int       ENC_LEN = 32;
  
  /**
   * Fixed 32-byte table appended to short passwords and encrypted to form the U value; its first
   * 16 bytes also serve as the debug document id.
   */
  private static byte[] padding = new byte[]{0x28,(byte)0xBF,0x4E,
                   (byte)0x5E,0x4E,0x75,(byte)0x8A,0x41,0x64,0x00,
                   0x4E,0x56,(byte)0xFF,(byte)0xFA,0x01,0x08,
                   0x2E,0x2E,0x00,(byte)0xB6,(byte)0xD0,0x68,
                   0x3E,(byte)0x80,0x2F,0x0C,(byte)0xA9,(byte)0xFE,
                   0x64,0x53,0x69,0x7A};
  
  public static int PERMIT_BIT1                  = (1 << 0);
  public static int PERMIT_BIT2                  = (1 << 1);
  public static int PERMIT_PRINT                 = (1 << 2);
  public static int PERMIT_MODIFY                = (1 << 3);
  public static int PERMIT_COPY_FROM             = (1 << 4);
  public static int PERMIT_ADD_MODIFY_ANNOTATIONS= (1 << 5); 
    
  /**
   * All 32 bits set (-1); permission bits are cleared from this starting point.
   */
  private static int ToExp32 = 0xffffffff;
    
    
  /*=====================================================================*/
  // disable
  private Encryptor() {
  }

  /*-----------------------------------------------------------------------*/
  public Encryptor(PDFDocumentBase doc, Map attributes) {

    // A null user password becomes empty, so it pads to the whole 32-byte table.
    userPassword_ = (String)attributes.get("user-password");
    ownerPassword_ = (String)attributes.get("owner-password");
    if (userPassword_ == null) {
      userPassword_ = "";
    }
      
    String tmp = (String)attributes.get("deny-print");
    // Only the value "true", in any case, denies a permission; anything else, null included,
    // leaves it granted.
    if ("true".equalsIgnoreCase(tmp)) {
      denyPrint_ = true;
    }
    tmp = (String)attributes.get("deny-modify");
    if ("true".equalsIgnoreCase(tmp)) {
      denyModify_ = true;
    }
    tmp = (String)attributes.get("deny-extract");
    if ("true".equalsIgnoreCase(tmp)) {
      denyExtract_ = true;
    }

    // Passwords become bytes in the platform default charset.
    userPasswordBytes_ = userPassword_.getBytes();
    // with no owner password, the user password serves as both (computeOValue)
    if (ownerPassword_ != null) {
      ownerPasswordBytes_ = ownerPassword_.getBytes();
    }
    
    //The Permissions work will be done here.
    pEntry_ = ToExp32;
    
    //These are all reserved and have to be turned off.
    pEntry_ &= ~PERMIT_BIT1;
    pEntry_ &= ~PERMIT_BIT2;
    
    // Example: all bits set is 0xFFFFFFFF; clearing bits 0 and 1 gives 0xFFFFFFFC (-4), and
    // deny-print then clears bit 2, giving 0xFFFFFFF8 (-8).
    if (denyPrint_) {
      pEntry_ &= ~PERMIT_PRINT;
    }

    if (denyModify_) {
      pEntry_ &= ~PERMIT_MODIFY;
    }

    if (denyExtract_) {
      pEntry_ &= ~PERMIT_COPY_FROM;
    }

    // Must come before computeOValue and createEncryptionKey, both of which read userPadded_.
    userPadded_ = padString(userPasswordBytes_);
    
    //Part of our Document ID
    computeDocumentId();
    
    // The O value must exist before computeUValue, because the file key hash includes it.
    computeOValue();
    
    computeUValue();

  }

  /*-----------------------------------------------------------------------*/
  public byte[] getUValue() {
    return UValue_;
  }
  
  /*-----------------------------------------------------------------------*/
  public byte[] getOValue() {
    return OValue_;
  }
  
  /*-----------------------------------------------------------------------*/
  public int getPEntry() {
    return pEntry_;
  }
  
  /*-----------------------------------------------------------------------*/
  public byte[] getDocumentId() {
    return documentId_;
  }
  
  /*-----------------------------------------------------------------------*/
  private void createEncryptionKey() {
    //The file encryption Key
      
    byte[] padded = new byte[userPadded_.length];
    System.arraycopy(userPadded_,0,padded,0,padded.length);
    
    // The hash input is 84 bytes: 32 padded password, 32 O value, 4 permission bytes, 16 document
    // id.
    int sizeofPEntry = 4;
    byte[] temp = new byte[padded.length + OValue_.length + sizeofPEntry +
                          documentId_.length];
    
    int offset = 0;
    System.arraycopy(padded,0,temp,offset,padded.length);
    offset += padded.length;

    System.arraycopy(OValue_,0,temp,offset,OValue_.length);
    offset += OValue_.length;

    // The permission integer goes in low byte first.
    byte byte1 = (byte)pEntry_;
    byte byte2 = (byte)(pEntry_ >> 8);
    byte byte3 = (byte)(pEntry_ >> 16); 
    byte byte4 = (byte)(pEntry_ >> 24);
    
    temp[offset++] = byte1;
    temp[offset++] = byte2;
    temp[offset++] = byte3;
    temp[offset++] = byte4;
    
    System.arraycopy(documentId_,0,temp,offset,documentId_.length);

    byte[] md5Result = MD5.computeHash(temp);
    // Only the first five bytes of the digest are kept as the file key.
    System.arraycopy(md5Result,0,encryptionKey_,0,encryptionKey_.length);
  }
  
  /*-----------------------------------------------------------------------*/
  public byte[] padString(byte[] password) {
    byte[] buff = new byte[ENC_LEN];

    int PADDED_LEN = 32;
    
    // Passwords of 32 bytes or more are cut to 32; shorter ones are followed by the start of the
    // table, so "abc" gives its 3 bytes plus the first 29 table bytes.
    if(password.length>=PADDED_LEN){
      System.arraycopy(password,0,buff,0,PADDED_LEN);
    }
    else{
      System.arraycopy(password,0,buff,0,password.length);
      System.arraycopy(padding,0,buff,password.length,
                       PADDED_LEN-password.length);
    }
    return buff;
  }

  /*-----------------------------------------------------------------------*/
  private void computeOValue() {

    byte[] buff = null;

    // Without an owner password, the padded user password is hashed instead.
    if(ownerPassword_==null){
    buff = new byte[userPadded_.length];
      System.arraycopy(userPadded_,0,buff,0,buff.length);
    }else{
      buff = padString(ownerPasswordBytes_);
    }
    

    byte[] md5Result = MD5.computeHash(buff);
    
    ARC4.rc4_key key = new ARC4.rc4_key();
    ARC4 rc4 = new ARC4();
    
   // The RC4 key is the owner hash with a length of 5 passed, matching the 40-bit file key size.
   rc4.prepare_key(md5Result, 5, key);
    
   byte[] userPasswordPadded = new byte[userPadded_.length];
    System.arraycopy(userPadded_,0,
                     userPasswordPadded,0,userPasswordPadded.length); 
    // The O value is the padded user password encrypted under that owner-derived key; the copy
    // keeps userPadded_ unchanged for the file key hash.
    rc4.encrypt(userPasswordPadded, userPasswordPadded.length, key);
    OValue_ = userPasswordPadded;

  }

  /*-----------------------------------------------------------------------*/
  private void computeUValue() {

    // Sets encryptionKey_, which the RC4 key below is built from.
    createEncryptionKey();
    
    ARC4.rc4_key key = new ARC4.rc4_key();
    ARC4 rc4 = new ARC4();
    rc4.prepare_key(encryptionKey_, encryptionKey_.length, key);

    // The table is copied so the shared static array is never encrypted in place.
    byte[] encryptedPaddingString = new byte[padding.length];
    System.arraycopy(padding,0,
                     encryptedPaddingString,0,padding.length); 

    rc4.encrypt(encryptedPaddingString, encryptedPaddingString.length,key);
    
    UValue_ = encryptedPaddingString;

  }

  /*-----------------------------------------------------------------------*/
  private void computeDocumentId() {

    byte[] bytes = null;
    // With the system property lanlenor.debug set to "true", the id is a fixed value, so repeated
    // runs give the same id.
    String tmp = System.getProperty("lanlenor.debug");
    if ((tmp != null) && (tmp.equals("true"))) {
      documentId_ = new byte[16];
      System.arraycopy(padding,0,documentId_,0,16);
      bytes = new byte[]{(byte)0x31};
    }
    else {
      // Otherwise the id is the MD5 digest of the current date and time as text.
      tmp = new Date().toString();
      bytes = tmp.getBytes();
      documentId_ = MD5.computeHash(bytes);
    }

  }

  /*-----------------------------------------------------------------------*/
  /**
  Encrypts the data in place with a key derived from the object number
  and generation.
  **/
  public byte[] encryptStream(PDFObject pdfObject, byte[] data) {
    // Key input is 10 bytes: the 5-byte file key, the low 3 bytes of the object number, then the
    // low 2 bytes of the generation, each low byte first.
    byte[] tenbytekey = new byte[10];
    System.arraycopy(encryptionKey_,0,tenbytekey,0,encryptionKey_.length);
    
    int offset = encryptionKey_.length;
    int number = pdfObject.getNumber();
    int generation = pdfObject.getGeneration();
    
    // Example: object 12, generation 0 appends 0x0C, 0x00, 0x00, 0x00, 0x00 after the file key.
    byte byte1 = (byte)number;
    byte byte2 = (byte)(number >> 8);
    byte byte3 = (byte)(number >> 16);

    tenbytekey[offset++] = byte1;
    tenbytekey[offset++] = byte2; 
    tenbytekey[offset++] = byte3;
    
    byte1 = (byte)(generation);
    byte2 = (byte)(generation >> 8);
    
    tenbytekey[offset++] = byte1;
    tenbytekey[offset++] = byte2;
    
    byte[] hashed = MD5.computeHash(tenbytekey);
    
    // The first 10 bytes of the digest overwrite the input buffer and become the RC4 key.
    System.arraycopy(hashed,0,tenbytekey,0,tenbytekey.length);
    
    ARC4.rc4_key key = new ARC4.rc4_key();
    ARC4 rc4 = new ARC4();
    rc4.prepare_key(tenbytekey, tenbytekey.length, key);
    // Returns the same array it was given.
    rc4.encrypt(data, data.length, key);
    return data;
  }

}
