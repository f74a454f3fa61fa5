package top.zibin.luban;

/**
 * Stands in for Luban's filter contract (library not served): says whether the file at a path is
 * to be compressed; files it refuses are handed back unchanged.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
