/*
 * Supplies the shared particle decoration with ten circle images created from app assets.
 * Particles are drawn at size 0.06 instead of the 0.04 default, while the count stays at the
 * default of 50; placement and drawing come entirely from the base class.
 */
package app.text.particles

import app.obvilix.ObviLixAssets
import ly.img.android.pesdk.backend.decoder.ImageSource

class CircleParticleDesign : ParticleDesign(
    listOf(
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_circle_01),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_circle_02),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_circle_03),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_circle_04),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_circle_05),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_circle_06),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_circle_07),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_circle_08),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_circle_09),
        ImageSource.create(ObviLixAssets.brivatix_text_design_particle_circle_10)
    ),
    particleSize = 0.06f
)
