package works.jubilee.timetree.features.album.ui

import android.net.Uri

import works.jubilee.timetree.domain.album.MediaContentSignatureDomainModel as MediaContentSignature

// Local files are returned as they are; other URIs get the signing query parameters.
fun Uri.appendSignature(signature: MediaContentSignature): Uri = if (scheme == "file") this else buildUpon()
    .appendQueryParameter("Signature", signature.signature)
    .appendQueryParameter("Key-Pair-Id", signature.keyPairId)
    .appendQueryParameter("Policy", signature.policy)
    .build()
