package com.talderen.salesdocket.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file before upload: it is decoded at a reduced sample size, scaled to fit
 * within the maximum width and height (keeping its aspect ratio, never enlarged) and written in
 * the compress format at the given quality into the destination directory. Built through
 * {@link Builder}.
 */
public class Compressor {

    private final int maxWidth;
    private final int maxHeight;
    private final int quality;
    private final Bitmap.CompressFormat compressFormat;
    private final String destinationDirectoryPath;

    private Compressor(Builder builder) {
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.quality = builder.quality;
        this.compressFormat = builder.compressFormat;
        this.destinationDirectoryPath = builder.destinationDirectoryPath;
    }

    /**
     * Returns the compressed copy, named like the source with the extension of the compress
     * format. Throws IOException when the file cannot be decoded as an image or the copy cannot be
     * written.
     */
    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass reads only the dimensions, without allocating pixels. They stay non-positive
        // when the file is not a decodable image.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + imageFile.getAbsolutePath());
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (decoded == null) {
            throw new IOException("Cannot decode: " + imageFile.getAbsolutePath());
        }

        // A factor of 1 means the decoded image already fits. For the 1000x750 decode the factor
        // is 0.64, giving 640x480.
        float scale = Math.min(1f, Math.min((float) maxWidth / decoded.getWidth(), (float) maxHeight / decoded.getHeight()));
        Bitmap scaled = decoded;
        if (scale < 1f) {
            // The floor of 1 keeps a very thin image from rounding to a zero side, which
            // createScaledBitmap rejects.
            int width = Math.max(1, Math.round(decoded.getWidth() * scale));
            int height = Math.max(1, Math.round(decoded.getHeight() * scale));
            scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        }

        File directory = new File(destinationDirectoryPath);
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + destinationDirectoryPath);
        }
        // Sources with the same base name map to one file and overwrite it, for example photo.png
        // and photo.jpg both become photo.jpg.
        File compressed = new File(directory, baseName(imageFile.getName()) + "." + extension());
        FileOutputStream outputStream = new FileOutputStream(compressed);
        try {
            // Android ignores quality for PNG.
            scaled.compress(compressFormat, quality, outputStream);
            outputStream.flush();
        } finally {
            outputStream.close();
            // With no scaling, scaled is the decoded bitmap itself, so only one recycle is needed.
            // Both are recycled even when compress throws.
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
        return compressed;
    }

    /**
     * The largest power of two that still leaves the decoded image at least as large as the
     * maximum size, so the final scaling works from enough pixels.
     */
    private int sampleSize(int width, int height) {
        int sampleSize = 1;
        // Doubles only while both sides stay at or above the maximum. For 4000x3000 against
        // 640x480 it stops at 4 (1000x750), because 8 would give 500 wide.
        while (width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name such as ".hidden" whole instead of empty.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    private String extension() {
        if (compressFormat == Bitmap.CompressFormat.PNG) {
            return "png";
        }
        if (compressFormat == Bitmap.CompressFormat.WEBP) {
            return "webp";
        }
        // Any other format, JPEG included, gets "jpg".
        return "jpg";
    }

    public static class Builder {
        private int maxWidth = 640;
        private int maxHeight = 480;
        private int quality = 60;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private String destinationDirectoryPath;

        public Builder(Context context) {
            destinationDirectoryPath = new File(context.getCacheDir(), "images").getAbsolutePath();
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Compressor build() {
            return new Compressor(this);
        }
    }
}
