/*
 * Supplies the shared particle decoration with ten triangle images created from app assets. It
 * keeps the default particle size of 0.04 and the default count of 50, so its particles are
 * smaller than the brush and circle ones; placement and drawing come from the base class.
 */
package app.text.particles

import app.obvilix.ObviLixAssets
import ly.img.android.pesdk.backend.decoder.ImageSource

class TriangleParticleDesign : ParticleDesign(
    listOf(
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_triangle_01),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_triangle_02),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_triangle_03),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_triangle_04),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_triangle_05),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_triangle_06),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_triangle_07),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_triangle_08),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_triangle_09),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_triangle_10)
    )
)
