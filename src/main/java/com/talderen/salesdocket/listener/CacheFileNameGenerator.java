/*
 * Names each cached image file after the last segment of its URI, dropping any directories.
 */
package com.talderen.salesdocket.listener;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class CacheFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        String name = FilenameUtils.getBaseName(imageUri);
        String ext = FilenameUtils.getExtension(imageUri);
        // A dot is added only when an extension exists: "x/car.png" gives "car.png", while
        // "x/readme" stays "readme".
        String fileName = StringUtils.isEmpty(ext)? name : name + '.'+ ext;
        return fileName;
    }
}
