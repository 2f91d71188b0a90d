/*
 * Counts newline characters in a string, e.g. "a\nb\n" gives 2 and "a" gives 0; a final line
 * without a newline is not counted.
 */
package blue.develops.mangobit;

/**
 * Counts the newline characters in a string.
 */
public class LineCounter {
    public static int countLines(String str){
        int numeroLineas = 0;
        int numeroCaracter;
        int tamanoLinea = str.length();
        for (numeroCaracter = 0; numeroCaracter< tamanoLinea; numeroCaracter++) {
            if (str.charAt(numeroCaracter) == '\n') {
                numeroLineas++;
            }
        }
        return numeroLineas;
    }
}
