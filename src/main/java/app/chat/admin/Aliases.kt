package app.chat.admin

import androidx.fragment.app.Fragment
import app.photo.picker.ImagePicker

/** Opens the gallery picker; the result comes back through handleActivityResult. */
fun ImagePicker.pickFromGallery(fragment: Fragment) = pickImage2(fragment)
