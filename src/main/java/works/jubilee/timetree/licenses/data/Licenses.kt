/*
 * Serializable model of a license list, where each library entry is identified by its artifact
 * coordinates and carries optional license and attribution text.
 */
package works.jubilee.timetree.licenses.data

import kotlinx.serialization.Serializable

@Serializable
data class Licenses(
  val libraries: List<Library>,
) {
  @Serializable
  data class Library(
    val artifactId: Artifact,
    val copyrightHolder: String = "",
    val license: String = "",
    val licenseUrl: String = "",
    val libraryName: String = "",
    val url: String = "",
  ) {
    @Serializable
    data class Artifact(val name: String, val group: String, val version: String) {
      /**
       * Omits the version, so group "a.b" and name "c" give "a.b:c" for every version.
       */
      fun toArtifactName() = "$group:$name"
    }
  }
}
