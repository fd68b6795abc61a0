/*
 * Produces DSA-signed XML license documents from command-line options and checks such a document
 * when the library runs. To generate, main fills the static license fields, getLicense joins the
 * license tag from appendLicense with a signature element from appendSignature, and the result is
 * written to a file. To check, checkLicense runs validate once under a lock. validate loads the
 * license, verifies the tag's signature with a certificate's public key and compares the
 * free-upgrade cutoff with this version's release date. setRuntimeKey is another way in: a key
 * that passes its own check sets the same static flags, so checkLicense then returns at once.
 */
package lanlenor.licensing;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import lanlenor.common.UpgradeRequiredException;
import lanlenor.common.LANLENORException;
import lanlenor.logging.Logger;
import lanlenor.renderer.ARC4;
import lanlenor.utils.StreamHelper;

/**
 * Creates signed license files and checks them at runtime.
 */
public class Generator {
  /**
   * Holds whatever was last passed to setRuntimeKey, even a key that then fails its checks.
   */
  private static String secret_ = null;

  /**
   * Becomes true only when setRuntimeKey accepts a key; nothing in this class sets it back to
   * false.
   */
  private static boolean runtimeLicensed_ = false;

  /**
   * A relative path, so it resolves against the working directory; loadKeyStore reads it and
   * makeKeys writes it.
   */
  private static final String KEYSTORE_FILE = "security\\xmlpdf.keystore";

  private final static char[] KEYSTORE_PASSWORD = "KEYSTORE_PASSWORD"
      .toCharArray();

  /**
   * Alias that appendSignature uses to look up the private signing key.
   */
  private static final String ALIAS = "x";

  /**
   * Signing and verifying both turn the tag into bytes with this encoding, so the signed bytes and
   * the checked bytes match only if both sides use it.
   */
  private static final String ENCODING = "UTF-8";

  private static final String CERTIFICATE = "lanlenor.cer";

  private static final String LICENSE = "lanlenor.lic";

  /**
   * The leading slash makes getResourceAsStream search from the classpath root instead of this
   * class's package.
   */
  private static final String LICENSE_AS_RESOURCE = "/lanlenor.lic";

  private static final String CERTIFICATE_AS_RESOURCE = "/lanlenor.cer";

  /**
   * Set by checkLicense after a successful validate, or by setRuntimeKey; once true, checkLicense
   * skips validation for the rest of the JVM's life.
   */
  private static boolean validated = false;

  /**
   * Empty array used only as the monitor that serialises checkLicense.
   */
  private static final byte[] lock_ = new byte[] {};

  public static boolean getRuntimeLicensed() {
    return runtimeLicensed_;
  }

  /**
   * Splits the UTF-8 bytes of the key's first 32 characters into two 16-byte halves, RC4-encrypts
   * the second half with the first as key, Base64-encodes the result and compares it, ignoring
   * case, with the rest of the key. Any mismatch or exception returns quietly and leaves the
   * license state unchanged.
   */
  public static void setRuntimeKey(String secret) {
    secret_ = secret;
    try {
      if (secret_ == null) {
        // behave as if there was no key actually
        return;
      }
      // Keys shorter than 32 characters are treated as if no key had been given.
      if (secret_.length() < 32) {
        // behave as if there was no key actually
        return;
      }
      String first32 = secret_.substring(0, 32);
      String rest = secret_.substring(32, secret_.length());
      byte[] first = new byte[16];
      byte[] second = new byte[16];
      byte[] value = new byte[(secret.length() - first.length - second.length)];
      byte[] hashBytes = first32.getBytes(ENCODING);
      System.arraycopy(hashBytes, 0, first, 0, first.length);
      if (hashBytes.length > 16) {
        System.arraycopy(hashBytes, 16, second, 0, second.length);
      }
      if (hashBytes.length > 32) {
        System.arraycopy(hashBytes, 32, value, 0, hashBytes.length - 32);
      }
      ARC4.rc4_key check = new ARC4.rc4_key();
      ARC4 checker = new ARC4();
      checker.prepare_key(first, first.length, check);
      checker.encrypt(second, second.length, check);
      char[] encoded = Base64.encode(second);
      String check2 = new String(encoded);
      boolean valid = check2.equalsIgnoreCase(rest);
      if (!valid) {
        // behave as if there was no key actually
        return;
      }
      // extract licensed user out of secret
      validated = true;
      runtimeLicensed_ = true;
      // The licensed user becomes the key's first 16 characters; setLicensedUserFrom keeps a user
      // that is already set, so a license file read later cannot replace it.
      licensedUser_ = secret_.substring(0, 16);
    } catch (Exception e) {
      // behave as if there was no license actually
    }
  }

  /**
   * A fresh, unloaded JKS keystore; callers must load it before use.
   */
  private KeyStore getKeyStore() throws KeyStoreException {
    return KeyStore.getInstance("jks");
  }

  private void loadKeyStore(KeyStore keyStore)
      throws FileNotFoundException, CertificateException,
      NoSuchAlgorithmException, IOException {
    // Fails with FileNotFoundException when KEYSTORE_FILE is absent; appendSignature catches this
    // and so writes no signature.
    keyStore.load(new FileInputStream(KEYSTORE_FILE),
        KEYSTORE_PASSWORD);
  }

  /**
   * Read once per instance from a system property; only the exact text "true" turns debug logging
   * on.
   */
  private boolean debug_ = "true"
      .equals(System.getProperty("lanlenor.debug"));

  private static String licensedUser_;

  private static String email_;

  private static String issueDate_;

  private static String upgradesUntilDate_;

  /**
   * Gives "unlicensed" until setRuntimeKey or validate has recorded a user.
   */
  public static String getLicensedUser() {
    if (licensedUser_ == null) {
      return "unlicensed";
    }
    return licensedUser_;
  }

  /**
   * The text written here is exactly what gets signed, and validate checks the signature over the
   * text from "<license " to "/>". Any change to this layout therefore needs matching license
   * files. A null email_ is written as the text null.
   */
  private void appendLicense(StringBuffer buff) {
    buff.append("<license");
    buff.append(" number='" + number_ + "'");
    buff.append(" format='2.0'");
    buff.append(" component='lanlenor-java'");
    buff.append(" email='" + email_ + "'");
    buff.append(" version='1'");
    buff.append(" issue-date='" + issueDate_ + "'");
    buff.append(" free-upgrades-until='" + upgradesUntilDate_
        + "'");
    buff.append(" expiry='none'");
    buff.append(" />");
  }

  private static String units_ = "1";

  private static String number_ = "";

  /**
   * The first user recorded wins, so a later call does nothing. The user is the text between
   * "email='" and the next quote, so email='a@b' gives a@b, and an empty email='' leaves the user
   * null because end equals start.
   */
  private void setLicensedUserFrom(String tag) {
    if (licensedUser_ != null) {
      return;
    }
    if (tag == null || tag.length() == 0) {
      // evaluation mode
      return;
    }
    // the licensed user is taken from the email attribute of the license tag
    String TARGET = "email='";
    int start = tag.indexOf(TARGET);
    if (start != -1) {
      start += TARGET.length();
      int end = tag.indexOf("'", start);
      if (end != -1 && end > start) {
        licensedUser_ = tag.substring(start, end);
      }
    }
  }

  /**
   * Looks for the license on the classpath root first, then in the file system; it returns null,
   * not an exception, when neither source has one.
   */
  private InputStream findLicense() {
    Logger logger = Logger.getLogger("lanlenor");
    String userdir = System.getProperty("user.dir");
    logger.info("value of user.dir is " + userdir);
    InputStream lic = getClass().getResourceAsStream(
        LICENSE_AS_RESOURCE);
    if (lic != null) {
      logger.info("loaded license as resource");
    } else {
      logger.info("could not load license as resource");
      try {
        String sep = System.getProperty("file.separator");
        if (sep == null) {
          logger.warning("file.separator property is null");
          sep = "/";
        }
        StringBuffer path = new StringBuffer();
        if (userdir != null) {
          path.append(userdir);
          if (sep != null) {
            path.append(sep);
          }
        }
        path.append(LICENSE);
        // A non-empty lanlenor.license.file replaces the whole computed path, not just the file
        // name.
        String tmp = System.getProperty("lanlenor.license.file");
        if (tmp != null && tmp.length() > 0) {
          logger.info("lanlenor.license.file is "
              + tmp);
          path = new StringBuffer(tmp);
        }
        logger.info("checking license from file ["
            + path.toString() + "]");
        lic = new FileInputStream(path.toString());
        if (lic != null) {
          logger.info("found license file");
        }
      } catch (FileNotFoundException e) {}
    }
    if (lic == null) {
      logger.info("no license found, running in evaluation mode");
    }
    return lic;
  }

  /**
   * Verifies the signature of the license file and checks that the license
   * allows free upgrades up to the release date of this version.
   */
  private void validate() throws UpgradeRequiredException,
      Exception {
    // "<license " includes a space, so the "<license-details>" wrapper written by getLicense does
    // not match and the search finds the inner license tag.
    String START = "<license ";
    String END = "/>";
    String SIG_START = "signature value='";
    String SIG_END = "'/>";
    try {
      InputStream fis = findLicense();
      if (fis == null) {
        if (debug_) {
          Logger.getLogger("license file not found");
        }
        throw new RuntimeException(
            "license file not found");
      }
      byte[] license = StreamHelper
          .readAllBytesFromStream(fis);
      fis.read(license);
      fis.close();
      // find license string in file
      String str = new String(license, ENCODING);
      int start = str.indexOf(START);
      if (start < 0) {
        if (debug_) {
          Logger.getLogger("license file is not in valid format(1)");
        }
        throw new RuntimeException(
            "license file is not in valid format(1)");
      }
      int end = str.indexOf(END, start);
      if (end < 0) {
        if (debug_) {
          Logger.getLogger("license file is not in valid format(2)");
        }
        throw new RuntimeException(
            "license file is not in valid format(2)");
      }
      // The tag runs from its first character through the first "/>" after it; these exact
      // characters are what the signature must cover.
      String tag = str.substring(start, end + END.length());
      setLicensedUserFrom(tag);
      // find signature
      start = str.indexOf(SIG_START);
      if (start < 0) {
        if (debug_) {
          Logger.getLogger("license file is not in valid format(3)");
        }
        throw new RuntimeException(
            "license file is not in valid format(3)");
      }
      end = str.indexOf(SIG_END, start);
      if (end < 0) {
        if (debug_) {
          Logger.getLogger("license file is not in valid format(4)");
        }
        throw new RuntimeException(
            "license file is not in valid format(4)");
      }
      String sig = str.substring(start
          + SIG_START.length(), end);
      // now verify signature
      CertificateFactory cf = CertificateFactory
          .getInstance("X.509");
      // The certificate comes from the classpath root, or else from a file in the working
      // directory; if neither exists, a RuntimeException naming the resource is thrown.
      InputStream certis = getClass().getResourceAsStream(
          CERTIFICATE_AS_RESOURCE);
      if (certis == null) {
        try {
          certis = new FileInputStream(CERTIFICATE);
        } catch (Exception e) {
          if (debug_) {
            Logger.getLogger("resource certificate "
                + CERTIFICATE_AS_RESOURCE + " not found");
          }
          throw new RuntimeException(
              "resource certificate "
                  + CERTIFICATE_AS_RESOURCE
                  + " not found");
        }
      }
      DataInputStream dis = new DataInputStream(certis);
      byte[] bytes = StreamHelper
          .readAllBytesFromStream(dis);
      if (debug_) {
        Logger.getLogger().info(
            "bytes read from dis is " + bytes.length);
      }
      ByteArrayInputStream bais = new ByteArrayInputStream(
          bytes);
      if (debug_) {
        Logger.getLogger().info(
            "outputstream len = "
                + bais.available());
      }
      Certificate serverCert = cf.generateCertificate(bais);
      // Algorithm and provider must match appendSignature, or verification fails.
      Signature dsa = Signature.getInstance("SHA1withDSA",
          "SUN");
      dsa.initVerify(serverCert.getPublicKey());
      String sigStr = sig.toString();
      byte[] sigBytes = sigStr.getBytes(ENCODING);
      // The Base64 decoding replaces the bytes set on the line above; the decoded bytes are what
      // is verified.
      sigBytes = Base64.decode(sig.toCharArray());
      // Verification covers the UTF-8 bytes of the extracted tag, so changing even one character
      // of any attribute makes the license invalid.
      dsa.update(tag.getBytes(ENCODING));
      boolean valid = dsa.verify(sigBytes);
      if (!valid) {
        if (debug_) {
          Logger.getLogger().info(
              "license is not valid");
        }
        throw new RuntimeException("license is not valid");
      }
     
      // 1) if free-upgrades-until tag is present, then it
      // should contain a date that is the date
      // that the licence allows for free upgrades until
      Date freeUntil = new Date();
      String strFreeUntil = null;
      String xmltag = "free-upgrades-until='";
      int pos = tag.indexOf(xmltag);
      // The tag begins with "<license ", so an attribute found here is never at position 0; a
      // result of 0 or -1 means it is absent.
      if (pos > 0) {
        pos += xmltag.length();
        String format = "YYYY-MM-DD";
        // The format string only supplies a length of ten characters, and the fields are read by
        // fixed offsets. For "YYYY-MM-DD" text with month "02", Calendar.MONTH is set to 1 because
        // Calendar months start at 0. The time of day stays that of the current moment.
        String text = tag.substring(pos, pos + format.length());
        Calendar cal = new GregorianCalendar();
        cal.setTime(freeUntil);
        cal.set(Calendar.YEAR, Integer.parseInt(text.substring(0, 4)));
        cal.set(Calendar.MONTH, Integer.parseInt(text.substring(5, 7)) - 1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text.substring(8, 10)));
        freeUntil = cal.getTime();
      } else {
        // 2) if free-upgrades-until tag is NOT present, 
        //    then the this licence
        //    allows upgrades until issue date + 3 months
        String datetag = "issue-date='";
        pos = tag.indexOf(datetag);
        if (pos > 0) {
          pos += datetag.length();
          String format = "YYYY-MM-DD";
          String text = tag.substring(pos, pos + format.length());
          Calendar cal = new GregorianCalendar();
          cal.setTime(freeUntil);
          cal.set(Calendar.YEAR, Integer.parseInt(text.substring(0, 4)));
          cal
              .set(Calendar.MONTH, Integer.parseInt(text.substring(5, 7)) - 1);
          cal.set(Calendar.DAY_OF_MONTH, Integer
              .parseInt(text.substring(8, 10)));
          freeUntil = cal.getTime();
          // Calendar.add clamps the day, so an issue date on the 30th of November gives an upgrade
          // limit at the end of February.
          cal.add(Calendar.MONTH, 3);
          freeUntil = cal.getTime();
        } else {
          // A license that has neither date attribute fails the check rather than being given a
          // default.
          throw new LANLENORException("Cannot determine license issue date from license file");
        }
      }

      // The release date is built the same way from a fixed text, starting from the current
      // moment, so it also keeps today's time of day.
      Date versionReleaseDate = new Date();
      Calendar cal = new GregorianCalendar();
      cal.setTime(versionReleaseDate);
      cal.set(Calendar.YEAR, Integer.parseInt(
      			"2005-02-16".substring(0, 4)));
      cal.set(Calendar.MONTH, Integer.parseInt(
            "2005-02-16".substring(5, 7)) - 1);
      cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(
            "2005-02-16".substring(8, 10)));
      versionReleaseDate = cal.getTime();
      
      // 3) if the free upgrades date is before the date of this release, 
      //    then throw a high profile exception
      if (freeUntil.before(versionReleaseDate)) {
      	Logger.getLogger().severe("Your license allows free upgrades until "+freeUntil.toString()+
      			", this version of LANLENOR was released on "+"2005-02-16"+
      			".  You must upgrade your license to run this version.");
      	throw new UpgradeRequiredException("Your license allows free upgrades until "+freeUntil.toString()+
      			", this version of LANLENOR was released on "+"2005-02-16"+
      			".  You must upgrade your license to run this version.");
      }
    } catch (UpgradeRequiredException e) {
    	throw e;		
    } catch (Exception e) {
      Logger.getLogger().info(
          "licensing summary:" + e.getMessage());
      if (debug_) {
        e.printStackTrace();
      }
      throw e;
    }
  }

  /**
   * Rebuilds the license tag in its own buffer and signs its UTF-8 bytes, so the signature covers
   * the same text that getLicense places in the document. On any failure the stack trace is
   * printed and nothing is appended, so validate later rejects that file for lacking a signature.
   */
  private void appendSignature(StringBuffer buff) {
    StringBuffer licenseTag = new StringBuffer();
    appendLicense(licenseTag);
    try {
      KeyStore store = getKeyStore();
      loadKeyStore(store);
      Signature dsa = Signature.getInstance("SHA1withDSA",
          "SUN");
      store.containsAlias(ALIAS);
      PrivateKey privateKey = (PrivateKey) store.getKey(ALIAS,
          KEYSTORE_PASSWORD);
      dsa.initSign(privateKey);
      // Prints the exact signed text and its length to standard output.
      System.out.println("tag len="
          + licenseTag.toString().length() + ":");
      System.out.println(licenseTag.toString());
      dsa.update(licenseTag.toString()
          .getBytes(ENCODING));
      // returns a signature
      byte[] realSig = dsa.sign();
      buff.append("<signature value='");
      buff.append(Base64.encode(realSig));
      buff.append("'/>");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void makeKeys() {
    try {
      KeyPairGenerator keyGen = KeyPairGenerator
          .getInstance("DSA");
      // A 1024-bit DSA key pair seeded from SecureRandom.
      keyGen.initialize(1024, new SecureRandom());
      KeyPair pair = keyGen.generateKeyPair();
      pair.getPrivate();
      pair.getPublic();
      KeyStore store = getKeyStore();
      // Loading with null stream and password creates an empty keystore, which must happen before
      // store can be called.
      store.load(null, null);
      OutputStream os = new FileOutputStream(
          KEYSTORE_FILE);
      store.store(os, KEYSTORE_PASSWORD);
      os.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void usage() {
    System.out.println("-email email-address");
    System.out.println("-number license-number");
    System.out.println("-date ccyy-mm-dd");
    System.out.println("-free ccyy-mm-dd");
  }

  /**
   * With no arguments it prints usage and exits with status 0. Otherwise it reads option and value
   * pairs into the static fields, builds the signed license, writes it to lanlenor.lic in the
   * working directory and echoes it to standard output.
   */
  public static void main(String[] args) {
    Generator g = new Generator();
    if (args.length == 0) {
      usage();
      System.exit(0);
    }
    Date today = new Date();
    System.out.println("today:" + today);
    SimpleDateFormat df = new SimpleDateFormat(
        "yyyy-mm-dd");
    String tmp = df.format(today);
    Calendar cal = new GregorianCalendar();
    cal.setTime(today);
    cal.add(Calendar.MONTH, 3);
    today = cal.getTime();
    tmp = df.format(today);
    upgradesUntilDate_ = tmp;
    issueDate_ = "2002-11-26";
    upgradesUntilDate_ = "2003-02-26";
    // Options are matched without regard to case, and an option with no value after it is ignored.
    for (int arg = 0; arg < args.length; arg++) {
      if (args[arg].equalsIgnoreCase("-email")
          && arg + 1 < args.length) {
        email_ = args[arg + 1];
        // Skips the value just used so that it is not read as an option.
        arg++;
      } else if (args[arg].equalsIgnoreCase("-number")
          && arg + 1 < args.length) {
        number_ = args[arg + 1];
      } else if (args[arg].equalsIgnoreCase("-date")
          && arg + 1 < args.length) {
        issueDate_ = args[arg + 1];
      } else if (args[arg].equalsIgnoreCase("-free")
          && arg + 1 < args.length) {
        upgradesUntilDate_ = args[arg + 1];
      }
    }
    // Whatever fields were set by the options above are captured here, because appendLicense and
    // appendSignature both read the same static fields.
    StringBuffer buff = g.getLicense();
    try {
      FileOutputStream licFile = new FileOutputStream(
          LICENSE);
      licFile.write(buff.toString().getBytes(ENCODING));
      licFile.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    System.out.println(buff);
    System.exit(0);
  }

  /**
   * The wrapper comes first and the license tag before the signature, matching the order in which
   * validate searches for them.
   */
  public StringBuffer getLicense() {
    StringBuffer buff = new StringBuffer();
    buff.append("<?xml version='1.0' encoding='UTF-8'?>");
    buff.append("<license-details>");
    appendLicense(buff);
    appendSignature(buff);
    buff.append("</license-details>");
    return buff;
  }

  /**
   * Concurrent callers serialise on lock_, so validate runs once. validated is set only after
   * validate returns normally, so a failed check throws to the caller and runs again on the next
   * call.
   */
  public static void checkLicense()
      throws UpgradeRequiredException, Exception {
    synchronized (lock_) {
      if (validated) {
        return;
      }
      Generator g = new Generator();
      if (g.debug_) {
        Logger.getLogger().info("calling validate");
      }
      g.validate();
      if (g.debug_) {
        Logger.getLogger().info("called validate");
      }
      validated = true;
    }
  }
}
