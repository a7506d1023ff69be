package br.com.pelveria.util;

import java.text.Normalizer;

/**
 * Tratamento de textos
 */
public final class CharacterUtils {

    private CharacterUtils() {
    }

    /**
     * Accented letters become plain letters and other special characters go; letters, digits and
     * spaces stay, e.g. "Ordens de Serviço" becomes "Ordens de Servico".
     */
    public static String removeCharEspecial(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^A-Za-z0-9 ]", "");
    }

    /**
     * Pads on the left with the fill up to the size, e.g. ("3", 2, "0") gives "03".
     */
    public static String alignTextRigth(String text, int size, String fill) {
        StringBuilder aligned = new StringBuilder(text);
        while (aligned.length() < size) {
            aligned.insert(0, fill);
        }
        return aligned.toString();
    }
}
