/*
 * Mutable prefix/suffix pair with public fields. toString joins prefix then suffix, followed by a
 * fixed closing sequence, with null parts printed as "null".
 */
package app.ad2;

public class StringPair {

    public String suffix;
    public String prefix;

    public String getSuffix() {
        return suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String toString(){
        return ""+prefix+""+ suffix+"\"}";
    }
}
