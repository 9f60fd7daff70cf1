ENGINE	1
# Full base of the paid sample product German-French, served by the download server stand-in (format: stubs/com/evrivo/jni/engine/DictionaryBase.java)
NAME	Sample German-French
BRAND	1
VARIANTS	2
PROP	de	3	Sample dictionary
PROP	de	6	A
PROP	de	7	Z
STYLE	0	de	400	false	000000
STYLE	1	de	700	false	1A237E
STYLE	2	de	400	true	616161
LIST	DICTIONARY	de	fr	German-French	sorted	catalog=0
STRING	en	2	German
STRING	en	4	German - French
WORD	Haus	Substantiv
ART	*Haus* _Substantiv_
ART	la maison
WORD	Katze	Substantiv
ART	*Katze* _Substantiv_
ART	le chat
WORD	Wasser	Substantiv
ART	*Wasser* _Substantiv_
ART	l'eau (f)
END
