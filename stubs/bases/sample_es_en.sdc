ENGINE	1
# Full base of the paid sample product Spanish-English, served by the download server stand-in (format: stubs/com/evrivo/jni/engine/DictionaryBase.java)
NAME	Sample Spanish-English
BRAND	1
VARIANTS	2
PROP	es	3	Sample dictionary
PROP	es	6	A
PROP	es	7	Z
STYLE	0	es	400	false	000000
STYLE	1	es	700	false	1A237E
STYLE	2	es	400	true	616161
LIST	DICTIONARY	es	en	Spanish-English	sorted	catalog=0
STRING	en	2	Spanish
STRING	en	4	Spanish - English
WORD	agua	nombre
ART	*agua* _nombre_
ART	the water
WORD	casa	nombre
ART	*casa* _nombre_
ART	the house
WORD	gato	nombre
ART	*gato* _nombre_
ART	the cat
END
