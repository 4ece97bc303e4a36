/*
 * Stand-in for the native library behind com.tortaza.pngquant.LibPngQuant (libpngquantandroid,
 * not served here). It hands the PNG to Debian's libimagequant: read with libpng, quantized to a
 * palette of at most 256 colours, written back as an 8-bit palette PNG. Built by gcc in the build.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <png.h>
#include <libimagequant.h>

static int quantize(const char *in_path, const char *out_path) {
    png_image in;
    memset(&in, 0, sizeof in);
    in.version = PNG_IMAGE_VERSION;
    if (!png_image_begin_read_from_file(&in, in_path)) return 0;
    in.format = PNG_FORMAT_RGBA;
    unsigned char *rgba = malloc(PNG_IMAGE_SIZE(in));
    if (!rgba || !png_image_finish_read(&in, NULL, rgba, 0, NULL)) {
        free(rgba);
        png_image_free(&in);
        return 0;
    }

    int ok = 0;
    liq_attr *attr = liq_attr_create();
    liq_image *image = liq_image_create_rgba(attr, rgba, in.width, in.height, 0);
    liq_result *result = NULL;
    unsigned char *indexed = malloc((size_t) in.width * in.height);
    if (image && indexed && liq_image_quantize(image, attr, &result) == LIQ_OK) {
        liq_set_dithering_level(result, 1.0);
        liq_write_remapped_image(result, image, indexed, (size_t) in.width * in.height);
        const liq_palette *palette = liq_get_palette(result);

        png_image out;
        memset(&out, 0, sizeof out);
        out.version = PNG_IMAGE_VERSION;
        out.width = in.width;
        out.height = in.height;
        out.format = PNG_FORMAT_RGBA_COLORMAP;
        out.colormap_entries = palette->count;
        unsigned char colormap[256 * 4];
        for (unsigned int i = 0; i < palette->count; i++) {
            colormap[i * 4] = palette->entries[i].r;
            colormap[i * 4 + 1] = palette->entries[i].g;
            colormap[i * 4 + 2] = palette->entries[i].b;
            colormap[i * 4 + 3] = palette->entries[i].a;
        }
        ok = png_image_write_to_file(&out, out_path, 0, indexed, in.width, colormap);
        liq_result_destroy(result);
    }
    free(indexed);
    if (image) liq_image_destroy(image);
    liq_attr_destroy(attr);
    free(rgba);
    return ok;
}

JNIEXPORT jboolean JNICALL
Java_com_tortaza_pngquant_LibPngQuant_nativePngQuantFile(JNIEnv *env, jclass clazz, jstring in_path, jstring out_path) {
    const char *in = (*env)->GetStringUTFChars(env, in_path, NULL);
    const char *out = (*env)->GetStringUTFChars(env, out_path, NULL);
    int ok = quantize(in, out);
    (*env)->ReleaseStringUTFChars(env, in_path, in);
    (*env)->ReleaseStringUTFChars(env, out_path, out);
    return ok ? JNI_TRUE : JNI_FALSE;
}
