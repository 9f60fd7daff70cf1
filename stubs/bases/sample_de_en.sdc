ENGINE	1
# Sample German-English base the download server stand-in serves (format: stubs/com/evrivo/jni/engine/DictionaryBase.java);
# a {sound:n} is sound n of its German sound base, sample_de_en_sound.sdc
NAME	Sample German-English
BRAND	1
VARIANTS	2
PROP	de	3	Beispielwörterbuch
PROP	de	6	A
PROP	de	7	Z
PROP	en	3	Sample dictionary
STYLE	0	de	400	false	000000
STYLE	1	de	700	false	1A237E
STYLE	2	de	400	true	616161
LIST	DICTIONARY	de	en	Deutsch-Englisch	sorted	catalog=0
STRING	en	2	German
STRING	en	4	German - English
STRING	de	2	Deutsch
STRING	de	4	Deutsch - Englisch
WORD	Baum	Substantiv
ART	*Baum* {sound:1} _der; Bäume_
ART	tree
WORD	Berg	Substantiv
ART	*Berg* _der; Berge_
ART	mountain
WORD	Blume	Substantiv
ART	*Blume* _die; Blumen_
ART	flower
WORD	Fenster	Substantiv
ART	*Fenster* _das_
ART	window
WORD	Himmel	Substantiv
ART	*Himmel* _der_
ART	sky; heaven
WORD	Kuchen	Substantiv
ART	*Kuchen* _der_
ART	cake
WORD	Milch	Substantiv
ART	*Milch* {sound:2} _die_
ART	milk
WORD	Stuhl	Substantiv
ART	*Stuhl* _der; Stühle_
ART	chair
WORD	Tür	Substantiv
ART	*Tür* _die; Türen_
ART	door
WORD	Vogel	Substantiv
ART	*Vogel* _der; Vögel_
ART	bird
WORD	Zeit	Substantiv
ART	*Zeit* _die_
ART	time
END
