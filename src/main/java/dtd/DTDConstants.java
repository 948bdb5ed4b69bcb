package dtd;

/**
 * Common type of the DTD classes (CadixeDTD, CadixeDTDAttribute).
 */
public interface DTDConstants
{
}
