/*
 * Supplies the shared particle decoration with ten brush images created from app assets. Particles
 * are drawn at size 0.06 instead of the 0.04 default, while the count stays at the default of 50;
 * placement and drawing come entirely from the base class.
 */
package app.text.particles

import app.obvilix.ObviLixAssets
import ly.img.android.pesdk.backend.decoder.ImageSource

class BrushParticleDesign : ParticleDesign(
    listOf(
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_brush_01),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_brush_02),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_brush_03),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_brush_04),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_brush_05),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_brush_06),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_brush_07),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_brush_08),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_brush_09),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_brush_10)
    ),
    particleSize = 0.06f
)
