/*
 * Command-line entry point that turns an XML layout file, with an optional data file, into a PDF
 * through PDFDocument.generate. It accepts a single base name, an input and output name pair with
 * an optional data file, or a "-s" flag that opens the files itself and passes streams. The
 * streaming path logs at FINE and prints any exception. The file-name path logs at INFO, logs the
 * elapsed time, and for the two-name form prints the innermost cause of a failure.
 */
package lanlenor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.xml.sax.SAXParseException;

import lanlenor.common.LANLENORException;
import lanlenor.logging.Level;
import lanlenor.logging.Logger;

public class Create {

  /*-----------------------------------------------------------------------*/
  public static void main(String[] args) {

     // FINE stays in force only for the "-s" path; the file-name path lowers it to INFO below.
     Logger.getLogger("lanlenor").setLevel(Level.FINE);   

     PDFDocument doc = new PDFDocument();

    /*-----------------------------------------------------------------------*/
    if (args.length == 1) {
      // A lone argument is a base name: "report.xml" and "report" both become report.xml as input
      // and report.pdf as output.
      String s1 = args[0];
      if (s1.endsWith(".xml")) {
        s1 = s1.substring(0, s1.length() - 4);
      }
      String pdf = s1 + ".pdf";
      String xml = s1 + ".xml";
      args = new String[2];
      args[0] = xml;
      args[1] = pdf;
    }

    // Reached with zero arguments, or with two or more where the first is not "-s" and the rest
    // are used as they stand.
    if (args.length < 2) {
      System.out.println(
              "usage: Create xml-file-name pdf-file-name [data-file-name]");
      return;
    }

    /*-----------------------------------------------------------------------*/
    if (args[0].equals("-s")) {
      // streaming version of from file names to streams
      if (args.length < 3) {
        // With "-s" the names shift right by one, so at least the XML and PDF names must follow
        // the flag.
        System.out.println(
          "usage: Create -s xml-file-name pdf-file-name [data-file-name]");
        return;
      }
      OutputStream outStream = null;
      InputStream xIn = null;
      try {
        String xmlFile = args[1];
        String pdfFile = args[2];
        xIn = new FileInputStream(xmlFile);
        outStream = new FileOutputStream(pdfFile);
        if (args.length < 4) {
          doc.generate(xIn, outStream);
        }
        else {
          // The whole data file is read into memory, sized from available(), and decoded as UTF-8
          // before being handed to generate.
          byte[] allDataFileBytes;
          try (FileInputStream dataFile = new FileInputStream(args[3])) {
            allDataFileBytes = new byte[dataFile.available()];
            dataFile.read(allDataFileBytes);
          }
          StringBuffer data = new StringBuffer(new String(allDataFileBytes, "UTF-8"));
          doc.generate(xIn, outStream, data);
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        // Each stream is closed in its own try so a failure closing the output still lets the
        // input be closed; close errors are ignored.
        if (outStream != null) {
          try {
            outStream.close();
          }
          catch(Exception ex) {
          }
        }
        if (xIn != null) {
          try {
            xIn.close();
          }
          catch(Exception ex) {
          }
        }
      }
    }

    /*-----------------------------------------------------------------------*/
    else {
      Logger.getLogger("lanlenor").setLevel(Level.INFO);   
      // Timing starts here, so it covers only generation and not argument handling.
      long start = System.currentTimeMillis();
      if (args.length < 3) {
        try {
          doc.generate(args[0], args[1]);
        }
        catch (Throwable e) {
          // Walks down wrapped causes, following LANLENORException children and SAXParseException
          // embedded exceptions, until neither applies, so the trace printed is the innermost one.
          Throwable tt = e;
          while (true) {
            if (tt instanceof LANLENORException) {
              LANLENORException xe = (LANLENORException)tt;
              if (xe.hasChild()) {
                tt = xe.getChild();
                continue;
              }
            }
            else if (tt instanceof SAXParseException) {
              SAXParseException se = (SAXParseException)tt;
              if (se.getException() != null) {
                tt = se.getException();
                continue;
              }
            }
            break;
          }
          tt.printStackTrace();
        }
      }
      else {
        doc.generate(args[0], args[1], args[2]);
      }
      StringBuffer b = new StringBuffer();
      // Integer division truncates the seconds: 2500 ms is reported as "2500ms, 2s".
      b.append("generate took ").append(System.currentTimeMillis() - start)
                                .append("ms, ").append((System.currentTimeMillis() - start)/1000) .append("s");
                                Logger.getLogger("lanlenor").info(Create.class, "main", b.toString());

    }
  }
}
