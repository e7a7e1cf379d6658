/*
 * Wraps the sticker shader program with setters that each look up their uniform by name on first
 * use, cache the location (-1 meaning not yet looked up) and upload the value. GL applies each
 * upload to whichever program is currently in use. The enabled flag is read only by
 * setColorMatrix.
 */
package app.filter.shader;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import app.render.shader.ids.ShaderResourceIds;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;
import app.render.gl.GlTextureBase;

public class StickerFilter extends ShaderProgramBinder {
  public int outsideLineAspectLocation = -1;
  public int colorOffsetLocation = -1;
  public int outsideRangeRectLocation = -1;
  public int colorMatrixLocation = -1;
  public int outsideLineColorLocation = -1;
  public int imageLocation = -1;

  public float[] colorMatrixBuffer = new float[16];

  public StickerFilter() {
    super(
        new VertexShader(ShaderResourceIds.vertex_shader_layer),
        new FragmentShader(ShaderResourceIds.fragment_shader_sticker));
  }

  public void setOutsideLineAspect(float aspect) {
    if (outsideLineAspectLocation == -1) {
      outsideLineAspectLocation = uniformLocation("u_outsideLineAspect");
    }
    GLES20.glUniform1f(outsideLineAspectLocation, aspect);
  }

  public void setOutsideRangeRect(float x, float y, float z, float w) {
    if (outsideRangeRectLocation == -1) {
      outsideRangeRectLocation = uniformLocation("u_outsideRangeRect");
    }
    // The values are passed to the shader in the given order
    GLES20.glUniform4f(outsideRangeRectLocation, x, y, z, w);
  }

  /**
   * A disabled filter draws its image unchanged (the colour matrix is not applied).
   */
  public boolean enabled = false;

  /**
   * Only stores the flag. The shader sees the change the next time setColorMatrix runs.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setColorMatrix(ColorMatrix colorMatrix) {
    // A disabled filter reads a new ColorMatrix, which is the identity, so the shader receives an
    // identity matrix and a zero offset.
    float[] array = (enabled ? colorMatrix : new ColorMatrix()).getArray();

    // Take the 4x4 part of the 4x5 color matrix, the fifth column is the offset
    System.arraycopy(array, 0, colorMatrixBuffer, 0, 4);
    System.arraycopy(array, 5, colorMatrixBuffer, 4, 4);
    System.arraycopy(array, 10, colorMatrixBuffer, 8, 4);
    System.arraycopy(array, 15, colorMatrixBuffer, 12, 4);
    float[] buffer = colorMatrixBuffer;
    if (colorMatrixLocation == -1) {
      colorMatrixLocation = uniformLocation("u_colorMatrix");
    }

    // With transpose false, GL reads the 16 floats column by column, so each row copied above
    // becomes a column of the shader's mat4.
    GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, buffer, 0);
    // Android keeps the offset column on a 0 to 255 scale while the shader gets 0 to 1. For
    // example, an offset of 51 is uploaded as 0.2.
    float r = array[4] / 255.0f;
    float g = array[9] / 255.0f;
    float b = array[14] / 255.0f;
    float a = array[19] / 255.0f;
    if (colorOffsetLocation == -1) {
      colorOffsetLocation = uniformLocation("u_colorOffset");
    }

    GLES20.glUniform4f(colorOffsetLocation, r, g, b, a);
  }

  /**
   * Reads four floats from color starting at index 0, so the array needs at least four entries.
   */
  public void setOutsideLineColor(float[] color) {
    if (outsideLineColorLocation == -1) {
      outsideLineColorLocation = uniformLocation("u_outsideLineColor");
    }
    GLES20.glUniform4fv(outsideLineColorLocation, 1, color, 0);
  }

  public void bindImage(GlTextureBase texture) {
    if (imageLocation == -1) {
      imageLocation = uniformLocation("u_image");
    }
    texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
  }
}
