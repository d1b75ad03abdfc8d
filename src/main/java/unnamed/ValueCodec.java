/*
 * Converts BaseTask3 values to a byte code, builds them from the given objects, and checks whether
 * they are valid.
 */
package unnamed;

public interface ValueCodec
{
    byte toByteCode(BaseTask3 task);
    BaseTask3 createFromIndex(Object src, int index);
    BaseTask3 createFromPair(Object key, Object value);
    BaseTask3 createFromIndexAndValue(Object src, int index, Object value);
    boolean isValid(BaseTask3 task);
}
