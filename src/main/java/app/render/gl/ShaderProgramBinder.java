/*
 * Builds and selects between two GL programs that share one vertex shader: one with the given
 * fragment shader and an alternate made from it. Each is linked the first time it is selected, and
 * setInputTexture picks the alternate for external texture handles. A static field records the
 * program last passed to glUseProgram across all binders, so use() skips redundant switches.
 * Uniform and attribute locations are cached by name, but a name is only looked up after use() has
 * made one of the programs current. release deletes both programs so they relink on next use.
 */
package app.render.gl;

import android.opengl.GLES20;

import java.util.HashMap;

public class ShaderProgramBinder extends GlEnvironment {

    // Program last bound with glUseProgram
    public static volatile int currentProgram = 0;
    public VertexShader vertexShader;
    public FragmentShader fragmentShader;
    public FragmentShader altFragmentShader;
    public int programId = 0;
    public int altProgramId = 0;
    // Shared cache for uniform and attribute locations
    public final HashMap<String, Integer> locationCache = new HashMap<>();
    public boolean alternate = false;

    public ShaderProgramBinder(VertexShader vertexShader, FragmentShader fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        // Built from the main fragment shader with the flag set; it is linked into altProgramId
        // when alternate is on.
        this.altFragmentShader = new FragmentShader(fragmentShader, true);
    }

    public void setAlternate(boolean alternate) {
        if(this.alternate != alternate) {
            // Cleared only on a real switch, so calling setAlternate(true) twice keeps the
            // alternate's cached locations.
            locationCache.clear();
        }
        this.alternate = alternate;
    }

    /**
     * The program will draw the texture with this id: an external (camera) texture needs the
     * alternate program.
     */
    public void setInputTexture(int textureId) {
        setAlternate(GlTextureBase.isExternalHandle(textureId));
    }

    public static int createProgram(int vertex, int fragment) {
        // glCreateProgram returns 0 when it fails, which is turned into an exception here.
        final int contextId = GLES20.glCreateProgram();
        if (contextId == 0) {
            throw new RuntimeException("Could not create program");
        }
        GLES20.glAttachShader(contextId, vertex);
        GLES20.glAttachShader(contextId, fragment);
        GLES20.glLinkProgram(contextId);
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(contextId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            // The failed program is deleted before throwing so its id does not linger.
            GLES20.glDeleteProgram(contextId);
            throw new RuntimeException("Could not link program");
        }

        return contextId;
    }

    public final int uniformLocation(String uniform) {
        Integer loc = locationCache.get(uniform);
        if (loc != null) {
            return loc;
        } else if (isCurrent()) {
            loc = GLES20.glGetUniformLocation(getProgramId(), uniform);
            // GL returns -1 for a name that is not an active uniform, including one the compiler
            // dropped as unused.
            if(loc == -1) {
                throw new IllegalStateException("Could not get uniform location for: " + uniform
                        + "\nVERTREX SHADER\n" + vertexShader.shaderId
                        + "\nFRAGMENT SHADER\n" + fragmentShader.shaderId);
            }
            locationCache.put(uniform, loc);
            return loc;
        } else {
            throw new IllegalStateException("You must load program before you can get the uniform location: " + uniform);
        }
    }

    /** Same as uniformLocation (the name some programs' callers use). */
    public final int getUniformLocation(String uniform) {
        return uniformLocation(uniform);
    }

    public void linkPrograms() {
        // A zero id means not linked yet, so each variant links once and then reuses its id until
        // release.
        if (!alternate && programId == 0) {
            programId = createProgram(vertexShader.compile(), fragmentShader.compile());
        }
        if (alternate && altProgramId == 0) {
            altProgramId = createProgram(vertexShader.compile(), altFragmentShader.compile());
        }
    }

    public int getProgramId() {
        linkPrograms();
        // createProgram throws rather than returning 0, so after linkPrograms the selected id is
        // nonzero.
        return alternate ? altProgramId : programId;
    }

    public final boolean isCurrent() {
        // True when either of this binder's programs is the one last made current.
        return currentProgram == programId || currentProgram == altProgramId;
    }

    public void use() {
        linkPrograms();
        int tempProgram = getProgramId();
        // Skips the GL call when this program is already current, e.g. a second use() in a row.
        if (currentProgram != tempProgram) {
            currentProgram = tempProgram;
            GLES20.glUseProgram(currentProgram);
        }
    }

    /**
     * Same as use(): makes this program current.
     */
    public void useProgram() {
        use();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public final int attribLocation(String name) {
        Integer loc = locationCache.get(name);
        if (loc != null) {
            return loc;
        } else if (isCurrent()) {
            loc = GLES20.glGetAttribLocation(getProgramId(), name);
            if(loc == -1) {
                throw new IllegalStateException("Could not get attribute location for: " + name
                        + "\nVERTREX SHADER\n" + vertexShader.shaderId
                        + "\nFRAGMENT SHADER\n" + fragmentShader.shaderId);
            }
            locationCache.put(name, loc);
            return loc;
        } else {
            throw new IllegalStateException("You must load program before you can get the attribute location: " + name);
        }
    }

    @Override
    public void release() {
        // Ids are reset to 0 so a later getProgramId or use() links fresh programs.
        if(programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        if(altProgramId != 0) {
            GLES20.glDeleteProgram(altProgramId);
            altProgramId = 0;
        }
        locationCache.clear();
    }
}
