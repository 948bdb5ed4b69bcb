/*
 * Holds one attribute declaration of a DTD element: its name, the int code for its declaration
 * kind, its default, a starting value, the declaration text and, for enumerated types, the allowed
 * values.
 */
package dtd;

import java.util.Vector;

public class CadixeDTDAttribute implements DTDConstants
{
    private String _value = null;

    /**
     * Set to true only by the constructor that takes a value list.
     */
    private boolean _enum = false;

    private String _defaultValue = null;

    private String _nameAttribut = null;
    protected int _type;

    protected String _clause = null;

    /**
     * Allowed values of an enumerated attribute, kept as the caller's Vector; null from the other
     * constructors.
     */
    protected Vector _listValue;

    public CadixeDTDAttribute(){}

    /**
     * Null arguments leave the matching fields null; the other strings are copied into new
     * Strings.
     */
    public CadixeDTDAttribute(String nameAtt, int type, String defaultValue, String value, String clause)
    {
       if (value != null)
          _value = new String(value);
       if (defaultValue != null)
          _defaultValue = new String(defaultValue);
       if (nameAtt != null)
          _nameAttribut = new String(nameAtt);
       if (clause != null)
          _clause = new String(clause);
       _type = type;
    }

    public CadixeDTDAttribute(String nameAtt, int type, String defaultValue, String value, String clause,Vector listValue)
    {
       _enum = true;
       if (value != null)
          _value = new String(value);
       if (defaultValue != null)
          _defaultValue = new String(defaultValue);
       if (nameAtt != null)
          _nameAttribut = new String(nameAtt);
       if (clause != null)
          _clause = new String(clause);
       _listValue = listValue;

       _type = type;
    }

    public String getNameAttribut()
    { return _nameAttribut; }

    public String getValueAttribut()
    { return _value; }

    public int getType()
    { return _type; }

    public String getDefaultValue()
    { return _defaultValue; }

    public boolean getEnum()
    { return _enum; }

    public Vector getListValue()
    { return _listValue; }
}
