/*
 * Section codes; NewsModel.sectionType resolves section strings through valueOf on these names.
 */
package net.dorbeza.redditodicittadinanza.news

enum class SectionType(val value: String) {
    ADI(value = "ADI"),
    SFL(value = "SFL"),
    HOME(value = "HOME"),
    AUU(value = "AUU"),
    RDC(value = "RDC");
}
