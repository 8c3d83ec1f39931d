package net.dorbeza.redditodicittadinanza.pratiche.model

// Empty model: no fields are mapped.
class IseeRicalcolatoConTrattamentiAnaloghi
