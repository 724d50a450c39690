package app.size;

/**
 * The size an image is requested at, handed to a transformation.
 */
public class Size {
}
