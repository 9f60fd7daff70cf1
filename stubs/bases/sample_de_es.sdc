ENGINE	1
# Full base of the paid sample product German-Spanish, served by the download server stand-in (format: stubs/com/evrivo/jni/engine/DictionaryBase.java)
NAME	Sample German-Spanish
BRAND	1
VARIANTS	2
PROP	de	3	Sample dictionary
PROP	de	6	A
PROP	de	7	Z
STYLE	0	de	400	false	000000
STYLE	1	de	700	false	1A237E
STYLE	2	de	400	true	616161
LIST	DICTIONARY	de	es	German-Spanish	sorted	catalog=0
STRING	en	2	German
STRING	en	4	German - Spanish
WORD	Haus	Substantiv
ART	*Haus* _Substantiv_
ART	la casa
WORD	Katze	Substantiv
ART	*Katze* _Substantiv_
ART	el gato
WORD	Wasser	Substantiv
ART	*Wasser* _Substantiv_
ART	el agua (f)
END
