/*
 * Supplies GPUImage with a fragment shader that computes each pixel's alpha from how far green
 * dominates it. The vertex stage is the library's pass-through shader, which provides
 * textureCoordinate.
 */
package cz.alrenex.androidskeleton.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Keys out the green screen: pixels near green become transparent, with a soft edge between
 * kept and removed pixels. The output is premultiplied, as Android bitmaps are.
 */
public class ChromaKeyFilter extends GPUImageFilter {
    /**
     * Grey has greenness 0 and keeps alpha 1, while pure green has greenness 1 and becomes alpha
     * 0. For (0.3, 0.45, 0.3), greenness is 0.15 and smoothstep gives 0.369, so alpha is 0.631 and
     * the colour is scaled by it.
     */
    public static final String CHROMA_KEY_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            // How much green outweighs the stronger of red and blue: 0 for grey, skin and hair.
            + "    lowp float greenness = color.g - max(color.r, color.b);\n"
            + "    lowp float alpha = color.a * (1.0 - smoothstep(0.08, 0.25, greenness));\n"
            + "    gl_FragColor = vec4(color.rgb * alpha, alpha);\n"
            + "}";

    public ChromaKeyFilter() {
        super(NO_FILTER_VERTEX_SHADER, CHROMA_KEY_FRAGMENT_SHADER);
    }
}
