/*
 * Writes text to a file as UTF-8 and copies one file onto another, replacing a target that already
 * exists. Both methods pass any IOException on to the caller.
 */
package br.com.pelveria.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Gravação e cópia de arquivos
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static void save(File file, String content) throws IOException {
        Files.writeString(file.toPath(), content, StandardCharsets.UTF_8);
    }

    public static void copy(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
