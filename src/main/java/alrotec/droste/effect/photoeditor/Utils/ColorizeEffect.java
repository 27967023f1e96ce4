/*
 * Recolours pixels by turning each one into a luminance value from the grayscale weight tables and
 * scaling the tint colour by it. That tinted value is then blended with the original pixel by the
 * Strength percentage. randomColor and randomizeAll pick random values for the same two
 * parameters.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Color;

import java.util.Random;

public class ColorizeEffect extends BaseEffect {
    public ColorizeEffect() {
        this.effectType = EffectType.Colorize;
        this.rangedParams[0] = new EffectParam("Strength", "%", 90, 0, 100);
        this.extraIntParams[0] = new ColorParam("Color", Color.rgb(224, 128, 32));
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        try {
            int i;
            int gray;
            float[] rMap = GrayscaleEffect.redWeights();
            float[] gMap = GrayscaleEffect.greenWeights();
            float[] bMap = GrayscaleEffect.blueWeights();
            int strength = this.rangedParams[0].getValue();
            // strength lies in 0..100 by its parameter range, and originalWeight is the share kept
            // from the source pixel.
            int originalWeight = 100 - strength;
            int tintR = (this.extraIntParams[0].getColor() >> 16) & 255;
            int tintG = (this.extraIntParams[0].getColor() >> 8) & 255;
            int tintB = this.extraIntParams[0].getColor() & 255;
            for (i = 0; i < pixels.length; i++) {
                int col = pixels[i];
                int r = (col >> 16) & 255;
                int g = (col >> 8) & 255;
                int b = col & 255;
                gray = (int) ((rMap[r] + gMap[g]) + bMap[b]);
                int nR;
                int nG;
                int nB;
                if (strength < 100) {
                    // Example: tint red 224, gray 128, strength 90 and source red 200 give (200·10
                    // + (224·128/255 = 112)·90)/100 = 120.
                    nR = ((r * originalWeight) + (((tintR * gray) / 255) * strength)) / 100;
                    nG = ((g * originalWeight) + (((tintG * gray) / 255) * strength)) / 100;
                    nB = ((b * originalWeight) + (((tintB * gray) / 255) * strength)) / 100;
                } else {
                    // At strength 100 the source is dropped and only the tint, scaled by gray, is
                    // used.
                    nR = (tintR * gray) / 255;
                    nG = (tintG * gray) / 255;
                    nB = (tintB * gray) / 255;
                }
                // Alpha is taken unchanged from the source pixel, and each new channel is masked
                // into its own byte.
                pixels[i] = ((nB & 255) | ((((nG << 8) & 0xff00) | (col & -16777216)) | ((nR << 16) & 16711680)));
            }
        } catch (Exception e) {
        }
        // The new colours are written into pixels itself, and the return value is null.
        return null;
    }

    public int randomColor(Random rand, int channel) {
        int majorChannel = channel % 3;
        // Half the time any random colour is returned; otherwise majorChannel (0 red, 1 green, 2
        // blue) becomes either the one bright channel or the one dark channel.
        if (rand.nextInt(100) < 50) {
            return ColorUtils.randomColor(rand);
        }
        if (rand.nextInt(100) < 50) {
            int green;
            // Bright channels fall in 160..255 and dark ones in 32..95.
            int red = majorChannel == 0 ? (rand.nextInt(96) + 160) : (rand.nextInt(64) + 32);
            if (majorChannel == 1) {
                green = rand.nextInt(96) + 160;
            } else {
                green = rand.nextInt(64) + 32;
            }
            return Color.rgb(red, green, majorChannel == 2 ? (rand.nextInt(96) + 160) : (rand.nextInt(64) + 32));
        }
        int green;
        int red = majorChannel == 0 ? (rand.nextInt(64) + 32) : (rand.nextInt(96) + 160);
        if (majorChannel == 1) {
            green = rand.nextInt(64) + 32;
        } else {
            green = rand.nextInt(96) + 160;
        }
        return Color.rgb(red, green, majorChannel == 2 ? (rand.nextInt(64) + 32) : (rand.nextInt(96) + 160));
    }

    @Override
    public void randomizeAll(boolean option) {
        randomizeRangedParamInRange(0, 60, 100);
        // option is not used; the tint gets a major channel drawn from 0 to 2.
        this.extraIntParams[0].setColor(randomColor(this.random, this.random.nextInt(3)));
    }
}
