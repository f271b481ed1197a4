/*
 * Bottom sheet offering three ways to send a tip: take a photo, pick one from the gallery, or
 * compose a mail. The camera and gallery intents are started on the host activity, so their
 * results arrive there under request codes 1 and 2, not in this sheet. Each button dismisses the
 * sheet after acting.
 */
package com.priredor.app.ui.home

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priredor.app.PrireDorApp
import com.priredor.app.R

class TipEditorialSheet : BottomSheetDialogFragment() {
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_tip_editorial_sheet, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<LinearLayout>(R.id.takePhotoButton).setOnClickListener {
			val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
			val newFile = PrireDorApp.createImageFile()
			// The authority string must match the FileProvider declared in the manifest, or
			// getUriForFile throws; the camera writes the full image to this URI.
			val photoURI = FileProvider.getUriForFile(requireContext(), "com.priredor.app.fileprovider", newFile)
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
			// The camera is started only when some activity can handle the intent; otherwise a
			// toast is shown.
			if (takePictureIntent.resolveActivity(requireContext().getPackageManager()) != null) {

				activity?.startActivityForResult(takePictureIntent, 1)
			}
			else {
				Toast.makeText(requireContext(), "Deze actie is niet beschikbaar op dit toestel", Toast.LENGTH_LONG).show()
			}
			dismiss()
		}

		requireView().findViewById<LinearLayout>(R.id.pickPhotoButton).setOnClickListener {
			val pickPhoto = Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
			if (pickPhoto.resolveActivity(requireContext().getPackageManager()) != null) {
				activity?.startActivityForResult(pickPhoto, 2)
			}
			else {
				Toast.makeText(requireContext(), "Deze actie is niet beschikbaar op dit toestel", Toast.LENGTH_LONG).show()
			}
			dismiss()
		}

		requireView().findViewById<LinearLayout>(R.id.sendMailButton).setOnClickListener {
			val mailIntent = Intent(Intent.ACTION_SEND)
			mailIntent.setType("text/plain")
			mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("tips@newsroom.example"))
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Tip voor de redactie")
			// The chooser lets the user pick any app that handles plain-text sends, prefilled with
			// recipient and subject.
			startActivity(Intent.createChooser(mailIntent, "Mail versturen"))
			dismiss()
		}
	}
}
