/*
 * Loads a DTD file with the com.wutka DTD parser, turns each declared element into a Tag carrying
 * its attribute descriptions, and keeps the result for lookups. parseDTD drives the sequence: it
 * parses, records the root name, fills the tag list through getAttributes, and only then builds
 * the DTDTree, whose lookups read that tag list. A failed parse shows an error dialog and skips
 * the later steps. main runs the same load on a file named on the command line and exercises an
 * AnnotationTree with hand-built annotations.
 */
package dtd;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDDecl;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDEnumeration;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

import tag.Annotation;
import tag.ListTags;
import tag.Tag;

import tools.CadixeConstants;
import tools.Resources;

import tree.AnnotationTree;
import tree.Node;

/**
   The CadixeDTD class stores the data of a DTD and provides
   methods for accessing its data. Methods include accessor methods
   for retrieving DTD information (e.g., name of root element,
   attribute information).
*/

public class CadixeDTD implements CadixeConstants, DTDConstants
{
   //data
   private String _root;

   protected String                          _fileNameDtd;
   /**
    * Tags built by getAttributes, one per element declaration, in the order of dtd.items; DTDTree
    * finds tags here by name.
    */
   protected ListTags _listTag = new ListTags();
   /**
    * Parsed DTD, set by parseDTD before the root check.
    */
   protected DTD _dtd;
   /**
    * Child and ancestor tables, built at the end of parseDTD.
    */
   protected DTDTree _dtdTree;
   /**
    * Path of the last file given to parseDTD, set even when parsing fails.
    */
   protected String _dtdName;


   /**
      @return name of the document's root element name
   */
   public String getRootElement()
   { return _root; }


   /**
      @return Document Type Declaration for the document
   */
   public DTD getDTD()
   { return _dtd; }


   /**
      @return the tree of parent/child relations between the DTD's tags
   */
   public DTDTree getDTDtree()
   {  return _dtdTree; }

   public ListTags getListTag()
   { return _listTag; }


   public String getDtdName()
   { return _dtdName; }

   /**
    * Maps an attribute declaration to an int code: FIXED gives 2, REQUIRED 1, IMPLIED 0, and any
    * other declaration also 0, so it shares IMPLIED's code.
    */
   public int getType (DTDDecl decl)
   {
      if (decl.equals(DTDDecl.FIXED))
         return 2;
      else
         if (decl.equals(DTDDecl.IMPLIED))
            return 0;
         else
            if (decl.equals(DTDDecl.REQUIRED))
               return 1;
   return 0;
   }

   /**
    * Parses the DTD and requires a root element. A parse error or missing root is shown in a
    * dialog and rethrown, so the steps after the catch run only on a parsed DTD.
    */
   public synchronized void parseDTD (File f) throws Exception
   {
      try
      {
         // The path is stored before the parser opens the file, so the error dialog can name the
         // file when opening or parsing fails.
         _dtdName = f.getPath();

         // Any exception from opening or parsing the file lands in the catch below.
         DTDParser parser = new DTDParser (f);

         // The true argument asks the parser to guess the root element; the null check below
         // covers the case where it cannot.
         _dtd = parser.parse(true);

         //parsing OK

         if (_dtd.rootElement == null)
            throw new Exception ("root element of the dtd can't be determined");

         //get root element
         _root = _dtd.rootElement.name;
      }
      //error in parsing
      catch (Exception e)
      {
         // The pattern comes from the err resources and is filled with the DTD path as its only
         // argument.
         MessageFormat msg = new MessageFormat(Resources.getString("err", "dtd.error.parsing"));
         String[] msgParsing = new String[1];
         msgParsing[0] = _dtdName;
         String msgParseError = msg.format(msgParsing);
         JOptionPane.showMessageDialog(null, msgParseError,
                      Resources.getString("err", "dtd.error.parsing.t"),
                      JOptionPane.ERROR_MESSAGE);
         // Rethrowing stops _root and _dtdTree from being set on a failed load and hands the
         // original exception to the caller.
         throw e;
      }

      //getAttributes

      getAttributes(_dtd);
      // getAttributes must run first: initTree resolves every element name through getTag, which
      // searches the tag list built there.
      _dtdTree = new DTDTree(this);
      _dtdTree.initTree(f);
   }

   /*
   Method who fills a class Tag
   */
   public void getAttributes(DTD dtd)
   {
        // Walks the declarations in file order and keeps only items whose class name is exactly
        // DTDElement, so a subclass would not match.
        Vector items = dtd.items;
        CadixeDTDAttribute dtdAttr = null;
        String nameAtt = null;
        Tag _tag = null;

        for (int i = 0; i < items.size(); i++)
        {
          if (items.get(i).getClass().getName().equals("com.wutka.dtd.DTDElement"))
          {
             DTDElement element = (DTDElement) items.get(i);

             // A tag is marked empty when the element's content model is a DTDEmpty, that is,
             // declared EMPTY.
             _tag = new Tag (element.name,element.getContent().getClass().getName().equals("com.wutka.dtd.DTDEmpty"), this);

             // Attributes are read from the element's attribute table, so their order follows its
             // key enumeration rather than the declaration order.
             Enumeration e = element.attributes.keys();
             while (e.hasMoreElements())
             {
                Object key = e.nextElement();
                nameAtt = new String(key.toString());

                DTDAttribute dtdattribut = (DTDAttribute) element.attributes.get(key);
                // Enumerated attributes, such as one declared (yes|no), also carry their allowed
                // values, and that constructor sets the enum flag.
                if (dtdattribut.type.getClass().getName().equals("com.wutka.dtd.DTDEnumeration"))
                {
                   DTDEnumeration type = (DTDEnumeration) dtdattribut.type;
                   String []  strtab = type.getItem();
                   Vector tabValues = new Vector(10,10);
                   for (int ij = 0; ij < strtab.length; ij++)
                   {
                      tabValues.add(new String(strtab[ij]));
                   }
                   // The default is passed twice: once as given, and once as the starting value
                   // with null replaced by an empty string.
                   dtdAttr = new CadixeDTDAttribute(nameAtt,getType(dtdattribut.decl),dtdattribut.defaultValue,
                                                    (dtdattribut.defaultValue == null ? new String("") : dtdattribut.defaultValue),
                                                    dtdattribut.decl.toString(),tabValues);
                }
                else
                {
                   dtdAttr = new CadixeDTDAttribute(nameAtt,getType(dtdattribut.decl),dtdattribut.defaultValue,
                                                    (dtdattribut.defaultValue == null ? new String("") : dtdattribut.defaultValue),
                                                    dtdattribut.decl.toString());
                }
                _tag.addDTDAttribut(dtdAttr);
             }
             // Each element yields exactly one tag, added even when it has no attributes.
             _listTag.add(_tag);
          }
       }
   }

   /**
    * Test driver: parses the DTD named by args[0], then builds annotations whose offsets nest, for
    * example abstract 10 to 100 holds sentence 30 to 70, which holds genic-interaction 40 to 60.
    * getTag returns null for any name the DTD lacks.
    */
   public static void main(String args[]) throws Exception
   {

      CadixeDTD dtd = new CadixeDTD();
      dtd.parseDTD(new File(args[0]));
      new PrintWriter (new FileWriter ("Sortie_TestABR"));

      AnnotationTree arbreAnnotation = new AnnotationTree();

      Tag tag5 = dtd.getDTDtree().getTag("annotated-Document");
      Annotation annot5 = new Annotation(tag5,0,2000);
      Node n5 = new Node (annot5);

      Tag tag1 = dtd.getDTDtree().getTag("abstract");
      Annotation annot1 = new Annotation(tag1,10,100);
      Node n1 = new Node (annot1);

      Tag tag2 = dtd.getDTDtree().getTag("sentence");
      Annotation annot2 = new Annotation(tag2,30,70);
      Node n2 = new Node (annot2);

      Tag tag4 = dtd.getDTDtree().getTag("genic-interaction");
      Annotation annot4 = new Annotation(tag4,40,60);
      Node n4 = new Node (annot4);

      Tag tag10 = dtd.getDTDtree().getTag("sentence");
      Annotation annot10 = new Annotation(tag10,80,90);
      Node n10 = new Node (annot10);

      Tag tag3 = dtd.getDTDtree().getTag("abstract");
      Annotation annot3 = new Annotation(tag3,300,600);
      Node n3 = new Node (annot3);

      Tag tag6 = dtd.getDTDtree().getTag("sentence");
      Annotation annot6 = new Annotation(tag6,300,350);
      Node n6 = new Node (annot6);

      Tag tag9 = dtd.getDTDtree().getTag("sentence");
      Annotation annot9 = new Annotation(tag9,400,500);
      Node n9 = new Node (annot9);

      Tag tag11 = dtd.getDTDtree().getTag("genic-interaction");
      Annotation annot11 = new Annotation(tag11,420,480);
      Node n11 = new Node (annot11);

      Tag tag7 = dtd.getDTDtree().getTag("sentence");
      Annotation annot7 = new Annotation(tag7,550,600);
      Node n7 = new Node (annot7);

      Tag tag8 = dtd.getDTDtree().getTag("genic-interaction");
      Annotation annot8 = new Annotation(tag8,560,590);
      Node n8 = new Node (annot8);

      // Nodes are inserted out of nesting order; n5, spanning 0 to 2000 and enclosing every other
      // annotation, comes seventh.
      arbreAnnotation.insertNode(arbreAnnotation, n1);
      arbreAnnotation.insertNode(arbreAnnotation, n2);
      arbreAnnotation.insertNode(arbreAnnotation, n4);
      arbreAnnotation.insertNode(arbreAnnotation, n11);
      arbreAnnotation.insertNode(arbreAnnotation, n3);
      arbreAnnotation.insertNode(arbreAnnotation, n7);
      arbreAnnotation.insertNode(arbreAnnotation, n5);
      arbreAnnotation.insertNode(arbreAnnotation, n6);
      arbreAnnotation.insertNode(arbreAnnotation, n8);
      arbreAnnotation.insertNode(arbreAnnotation, n9);
      arbreAnnotation.insertNode(arbreAnnotation, n10);
      // The father returned for n4 is not used; deleteNode then removes n6, the sentence at 300 to
      // 350.
      arbreAnnotation.getFather(n4);
      arbreAnnotation.deleteNode(arbreAnnotation,n6);
      System.out.println("");
   }
}
