/*
 * Abstract type with no fields or methods; subclasses inherit nothing from it except the type.
 */
package image.decode;

public abstract class DecoderBase {
}
