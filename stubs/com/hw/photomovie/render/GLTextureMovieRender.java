package com.hw.photomovie.render;

/**
 * Stand-in for the PhotoMovie library's renderer onto a GLTextureView.
 */
public class GLTextureMovieRender extends MovieRenderer {
    public GLTextureMovieRender(GLTextureView view) {
    }
}
